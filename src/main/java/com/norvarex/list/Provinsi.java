/*
 * Serializable pair of public String fields.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Provinsi implements Serializable {
    public String province_id;
    public String province;

    /**
     * Takes province before province_id, the reverse of the field order.
     */
    public Provinsi(String province, String province_id){
        this.province = province;
        this.province_id = province_id;
    }
}
