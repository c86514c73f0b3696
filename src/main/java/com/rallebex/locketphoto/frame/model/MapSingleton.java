/*
 * A lazily created single instance that carries the current picks across activities for the life
 * of the process. getHashMap and getPoslist hand out the live containers, so screens change them
 * in place. The setters swap in whole new containers, which is how the tests start from an empty
 * state.
 */
package com.rallebex.locketphoto.frame.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the picked images between screens: by path, and as paths in pick order.
 */
public class MapSingleton {

    private static MapSingleton instance;

    private HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
    private ArrayList<String> poslist = new ArrayList<String>();

    public static MapSingleton getInstance() {
        // Created on the first call and never cleared here, so picks outlive the screens that made
        // them.
        if (instance == null) {
            instance = new MapSingleton();
        }
        return instance;
    }

    public HashMap<String, EntrySinglton> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, EntrySinglton> hashMap) {
        this.hashMap = hashMap;
    }

    public ArrayList<String> getPoslist() {
        return poslist;
    }

    public void setPoslist(ArrayList<String> poslist) {
        this.poslist = poslist;
    }
}
