/*
 * Server endpoint addresses; each API path appends a script name to BASE_URL.
 */
package com.valberio.sattabajardelhi.utils;

public class Urls {

    public static final String BASE_URL = "http://portal.example/service/api/";
    public static final String API_VIEW_LINKS = BASE_URL + "link.php";
    public static final String API_VIEW_MAIN_URL = BASE_URL + "view_main_url.php";
    public static final String MAIN_LINK = "http://portal.example/";
    public static final String ADD_DEVICE_ID = BASE_URL + "device_id.php?";



}
