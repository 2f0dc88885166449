/*
 * Serializable pair of public String fields filled by the constructor.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Kecamatan implements Serializable {
    public String subdistrict_id;
    public String subdistrict_name;

    /**
     * The constructor takes the name first and the id second, the reverse of the field
     * declarations.
     */
    public Kecamatan(String subdistrict_name, String subdistrict_id){
        this.subdistrict_name = subdistrict_name;
        this.subdistrict_id = subdistrict_id;
    }
}
