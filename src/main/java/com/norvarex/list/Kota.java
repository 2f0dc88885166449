/*
 * Serializable pair of public String fields.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Kota implements Serializable {
    public String city_id;
    public String city_name;

    /**
     * Takes city_name before city_id, the reverse of the field order.
     */
    public Kota(String city_name, String city_id){
        this.city_name = city_name;
        this.city_id = city_id;
    }
}
