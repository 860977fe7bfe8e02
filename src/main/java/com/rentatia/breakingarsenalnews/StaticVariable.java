package com.rentatia.breakingarsenalnews;

import java.util.ArrayList;

/**
 * Screens share state through these static fields instead of Intent extras.
 */
public class StaticVariable {
    public static String url = "http://www.newsnow.co.uk/h/Sport/Football/Premier+League/Arsenal"; //default news list url

    public static String configUrl = "https://config.example/"; //config server: selector and link prefix files

    public static String title;

    public static String source;

    /**
     * null until the first latest-news load completes.
     */
    public static ArrayList<NewsObj> listNews; //save list news
}
