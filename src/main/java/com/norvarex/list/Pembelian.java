/*
 * Serializable record of ten public String fields, idpembelian through status_pembelian, each
 * assigned once from the constructor argument in the same position.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Pembelian implements Serializable {
    public String idpembelian;
    public String nopembelian;
    public String datecreated;
    public String buktitransfer;
    public String tgldibayar;
    public String subtotal;
    public String subongkir;
    public String grandtotal;
    public String status;
    public String status_pembelian;

    /**
     * All ten parameters are Strings, so swapping two arguments at a call site still compiles.
     * Callers must match this positional order exactly.
     */
    public Pembelian(String idpembelian, String nopembelian, String datecreated, String buktitransfer, String tgldibayar, String subtotal, String subongkir, String grandtotal, String status, String status_pembelian ){

        this.idpembelian = idpembelian;
        this.nopembelian = nopembelian;
        this.datecreated = datecreated;
        this.buktitransfer = buktitransfer;
        this.tgldibayar = tgldibayar;
        // subtotal, subongkir and grandtotal arrive as strings, and no sum is computed or checked
        // here.
        this.subtotal = subtotal;
        this.subongkir = subongkir;
        this.grandtotal = grandtotal;
        this.status = status;
        this.status_pembelian = status_pembelian;
    }
}
