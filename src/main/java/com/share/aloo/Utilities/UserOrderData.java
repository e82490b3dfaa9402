package com.share.aloo.Utilities;

import com.share.aloo.Models.Order;

/**
 * Process-wide holder for the order being filled in across the order screens.
 */
public class UserOrderData {
    private static Order order;

    /**
     * Creates an empty Order on first access and then keeps returning that same instance.
     */
    public static Order getParseObjectOrder() {
        // Nothing here clears it, so once created, one Order lives for the whole process.
        if (order == null) {
            order = new Order();
        }
        return order;
    }
}
