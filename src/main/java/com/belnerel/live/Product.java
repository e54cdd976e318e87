package com.belnerel.live;

/**
 * Item record whose name and price ProductAdapter shows, but never its id.
 */
public class Product {
    public int id;
    public String name;
    public double price;
}
