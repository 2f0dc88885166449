/*
 * Serializable record of four String fields and one Integer, tarif. Each field can be reached both
 * directly, as a public field, and through a getter and setter pair. The accessors read and write
 * the fields without any checks.
 */
package com.norvarex.list;

import java.io.Serializable;

public class Kurir implements Serializable {
    public String codekurir;
    public String nmkurir;
    public String nmservice;
    public String txttarif;
    /**
     * tarif is a boxed Integer, so it may be null, and unboxing a null value in arithmetic throws
     * NullPointerException.
     */
    public Integer tarif;

    /**
     * txttarif and tarif are stored independently, and nothing here keeps the text in step with
     * the number.
     */
    public Kurir(String codekurir, String nmkurir, String nmservice, String txttarif, Integer tarif ){

        this.codekurir = codekurir;
        this.nmkurir = nmkurir;
        this.nmservice = nmservice;
        this.txttarif = txttarif;
        this.tarif = tarif;
    }

    public String getCodekurir() {
        return codekurir;
    }

    public void setCodekurir(String codekurir) {
        this.codekurir = codekurir;
    }

    public String getNmkurir() {
        return nmkurir;
    }

    public void setNmkurir(String nmkurir) {
        this.nmkurir = nmkurir;
    }

    public String getNmservice() {
        return nmservice;
    }

    public void setNmservice(String nmservice) {
        this.nmservice = nmservice;
    }

    public String getTxtTarif() {
        return txttarif;
    }

    public void setTxttarif(String txttarif) {
        this.txttarif = txttarif;
    }

    public Integer getTarif() {
        return tarif;
    }

    public void setTarif(Integer tarif) {
        this.tarif = tarif;
    }
}
