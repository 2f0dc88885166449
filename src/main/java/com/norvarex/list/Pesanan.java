/*
 * Serializable record of six public String fields, iditem through unit, each copied from the
 * constructor argument in the same position. No field is checked or converted.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Pesanan implements Serializable {
    public String iditem;
    public String nmproduk;
    public String harga;
    public String foto;
    public String qty;
    public String unit;

    public Pesanan(String iditem, String nmproduk, String harga, String foto, String qty, String unit ){

        this.iditem = iditem;
        this.nmproduk = nmproduk;
        this.harga = harga;
        this.foto = foto;
        this.qty = qty;
        this.unit = unit;
    }
}
