/*
 * Holds the product list reply, with a success flag and a count.
 */
package com.belnerel.live;

import java.util.List;

public class ShoppingResponse {

    public boolean status;
    public int count;
    public List<Product> products;
}
