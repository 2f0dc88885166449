/*
 * Serializable record of six public String fields, idkeranjang through subtotalberat, each set
 * once from the constructor argument of the same name. Being Serializable, it can be passed as an
 * Intent or Bundle extra.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Checkout implements Serializable {
    public String idkeranjang;
    public String nmtoko;
    public String kota_toko;
    public String produk;
    public String subtotalharga;
    public String subtotalberat;

    public Checkout(String idkeranjang, String nmtoko, String kota_toko, String produk, String subtotalharga, String subtotalberat ){

        this.idkeranjang = idkeranjang;
        this.nmtoko = nmtoko;
        this.kota_toko = kota_toko;
        this.produk = produk;
        this.subtotalharga = subtotalharga;
        this.subtotalberat = subtotalberat;
    }
}
