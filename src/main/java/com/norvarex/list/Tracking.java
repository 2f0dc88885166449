/*
 * A serializable holder for one tracking entry: its description, city name and date as strings,
 * set once by the constructor.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Tracking implements Serializable {
    public String manifest_description;
    public String city_name;
    public String manifest_date;

    public Tracking(String manifest_description, String city_name, String manifest_date){

        this.manifest_description = manifest_description;
        this.city_name = city_name;
        this.manifest_date = manifest_date;
    }
}
