// Stand-in for the chat SDK's own copy of Gson (com.google.gson.jpush.Gson); hands on to
// com.google.gson.Gson.
package com.google.gson.jpush;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
