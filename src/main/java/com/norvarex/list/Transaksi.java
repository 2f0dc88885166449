/*
 * Serializable record of sixteen public String fields. Each is copied once from the constructor
 * argument in the same position, with no parsing or checks.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Transaksi implements Serializable {
    public String idtransaksi;
    public String notransaksi;
    public String produk;
    public String toko;
    public String kota_toko;
    public String kurir;
    public String kurirservice;
    /**
     * ongkir, subtotalharga and subtotalberat are kept as strings, so any totals must be parsed by
     * the caller.
     */
    public String ongkir;
    public String noresi;
    public String tgldikirim;
    public String tglditerima;
    public String withdraw;
    public String tglwithdraw;
    public String subtotalharga;
    public String subtotalberat;
    public String status;

    /**
     * With sixteen String parameters, swapping any two arguments still compiles. Call sites must
     * follow the declared order exactly, from idtransaksi through status, because nothing here can
     * detect a mismatch.
     */
    public Transaksi(String idtransaksi, String notransaksi, String produk, String toko, String kota_toko, String kurir, String kurirservice, String ongkir, String noresi, String tgldikirim, String tglditerima, String withdraw, String tglwithdraw, String subtotalharga, String subtotalberat, String status ){

        this.idtransaksi = idtransaksi;
        this.notransaksi = notransaksi;
        this.produk = produk;
        this.toko = toko;
        this.kota_toko = kota_toko;
        this.kurir = kurir;
        this.kurirservice = kurirservice;
        this.ongkir = ongkir;
        this.noresi = noresi;
        this.tgldikirim = tgldikirim;
        this.tglditerima = tglditerima;
        this.withdraw = withdraw;
        this.tglwithdraw = tglwithdraw;
        this.subtotalharga = subtotalharga;
        this.subtotalberat = subtotalberat;
        this.status = status;
    }
}
