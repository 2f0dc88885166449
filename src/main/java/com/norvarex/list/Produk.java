/*
 * Serializable record of eight public String fields, each set once by the constructor.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Produk implements Serializable {
    public String idproduk;
    public String nmproduk;
    public String toko;
    public String unit;
    public String harga;
    public String foto;
    public String deskripsi;
    public String stok;

    /**
     * The parameter order puts harga before unit, while the field declarations list unit first.
     * Callers must follow the parameter order, since a swap still compiles.
     */
    public Produk(String idproduk, String nmproduk, String toko, String harga, String unit, String foto, String deskripsi, String stok){

        this.idproduk = idproduk;
        this.nmproduk = nmproduk;
        this.toko = toko;
        this.harga = harga;
        this.unit = unit;
        this.foto = foto;
        this.deskripsi = deskripsi;
        this.stok = stok;
    }
}
