/*
 * Static, mutable fields hold a base server URL and five status strings that are not assigned
 * here.
 */
package com.norvarex.base;

public class BaseAPI {

    public static String urlServer      = "https://shop.example/mobile/";
    public static String posstatus, jnestatus, sicepatstatus;
    public static String jntstatus, tikistatus;
}
