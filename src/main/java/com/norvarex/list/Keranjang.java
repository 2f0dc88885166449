/*
 * Serializable record of seven public String fields, each set once from the constructor argument
 * of the same name. harga, qty and stok are held as strings, so any arithmetic needs parsing by
 * the caller.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Keranjang implements Serializable {
    public String idkeranjang;
    public String nmproduk;
    public String toko;
    public String harga;
    public String qty;
    public String foto;
    public String stok;

    public Keranjang(String idkeranjang, String nmproduk, String toko, String harga, String qty, String foto, String stok ){

        this.idkeranjang = idkeranjang;
        this.nmproduk = nmproduk;
        this.toko = toko;
        this.harga = harga;
        this.qty = qty;
        this.foto = foto;
        this.stok = stok;
    }
}
