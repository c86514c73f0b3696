/*
 * One public static array of link strings; it is not final, so its elements can be changed while
 * the app runs.
 */
package com.rallebex.locketphoto.frame.urls;

/**
 * Links that CallBrowser opens at random. It never opens the first one.
 */
public class UrlConstant {

    public static String[] garbageLink = {
            "https://www.example.com/",
            "https://www.example.com/love-frames",
            "https://www.example.com/photo-frames",
            "https://www.example.org/frames",
            "https://www.example.net/frames"
    };
}
