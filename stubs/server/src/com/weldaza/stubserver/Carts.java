// stands in for the studio back-end's point-of-sale carts (sales/sites/{siteId}/cart..., paymentmethods): one cart per caller
package com.weldaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * The carts of the callers (by their bearer token): items and a package from the site's catalog, promo-code discounts
 * from the seed's "promoCodes" (percent off the subtotal), tax at the seed's "taxRate" on what is left, and the totals.
 * An unknown item, package or code gives 404.
 */
final class Carts {
    private final Map<String, JsonObject> carts = new HashMap<>();

    /** The answer to a cart or payment-method request at path sites/{siteId}/...; null when what it names does not exist. */
    JsonObject answer(JsonObject sales, String caller, String[] path, Map<String, String> query, Map<String, String> form) {
        String key = path[1] + " " + caller;
        JsonObject cart = carts.computeIfAbsent(key, k -> empty());
        String action = String.join("/", java.util.Arrays.copyOfRange(path, 2, path.length));
        switch (action) {
            case "cart":
                advance(cart);
                break;
            case "cart/payments":
                pay(sales, cart, form);
                break;
            case "cart/checkout":
                if (!cart.has("isPaid") || !cart.get("isPaid").getAsBoolean()) {
                    throw new IllegalStateException("cart_not_paid");
                }
                cart.addProperty("state", "OrderCreated");
                cart.addProperty("pollsLeft", 1);
                JsonObject sale = new JsonObject();
                sale.addProperty("caller", caller);
                sale.add("cart", cart.deepCopy());
                sales.getAsJsonArray("completedSales").add(sale);
                break;
            case "cart/abandon":
                cart = empty();
                carts.put(key, cart);
                break;
            case "cart/items": {
                JsonObject item = find(sales.getAsJsonArray("catalog"), "id", form.get("itemId"));
                if (item == null) {
                    return null;
                }
                cart.getAsJsonArray("items").add(item);
                break;
            }
            case "cart/packages":
            case "cart/package": {
                JsonObject found = find(sales.getAsJsonArray("catalog"), "id", form.get("packageId"));
                if (found == null) {
                    return null;
                }
                cart.add("cartPackage", found);
                break;
            }
            case "cart/coupons/remove":
                remove(cart.getAsJsonArray("discounts"), "code", form.get("code"));
                break;
            case "cart/discounts/remove":
                remove(cart.getAsJsonArray("discounts"), "id", form.get("discountId"));
                break;
            case "paymentmethods":
                return promoCode(sales, cart, query.get("code"));
            default:
                return null;
        }
        return totalled(sales, cart);
    }

    /**
     * The card processor stand-in: it declines every card unless the seed's "cardProcessor" is "paid" (which only a
     * test sets); a taken payment must cover the total.
     */
    private static void pay(JsonObject sales, JsonObject cart, Map<String, String> form) {
        BigDecimal offered = BigDecimal.ZERO;
        for (String amount : form.values()) {
            offered = offered.add(new BigDecimal(amount));
        }
        boolean paid = sales.get("cardProcessor").getAsString().equals("paid")
                && offered.compareTo(totalled(sales, cart).get("total").getAsBigDecimal()) >= 0;
        cart.addProperty("isPaid", paid);
        if (paid) {
            cart.remove("paymentError");
        } else {
            cart.addProperty("paymentError", "Card declined");
        }
    }

    /** A checked-out order is being made for one more look, then it is finalized. */
    private static void advance(JsonObject cart) {
        if (cart.get("state").getAsString().equals("OrderCreated")) {
            int left = cart.get("pollsLeft").getAsInt();
            cart.addProperty("pollsLeft", left - 1);
            if (left == 0) {
                cart.addProperty("state", "Finalized");
            }
        }
    }

    /** Applies the promo code to the cart (once) and answers it as a payment method; null for an unknown code. */
    private JsonObject promoCode(JsonObject sales, JsonObject cart, String code) {
        JsonObject promo = find(sales.getAsJsonArray("promoCodes"), "code", code);
        if (promo == null) {
            return null;
        }
        if (find(cart.getAsJsonArray("discounts"), "code", code) == null) {
            JsonObject discount = new JsonObject();
            discount.addProperty("id", cart.getAsJsonArray("discounts").size() + 1);
            discount.addProperty("code", promo.get("code").getAsString());
            cart.getAsJsonArray("discounts").add(discount);
        }
        totalled(sales, cart);
        JsonObject method = new JsonObject();
        method.addProperty("id", promo.get("code").getAsString());
        method.addProperty("type", "PromoCode");
        method.add("amount", find(cart.getAsJsonArray("discounts"), "code", code).get("amount"));
        return method;
    }

    /** The cart with each discount's amount, the subtotal, discount, tax and total worked out. */
    private static JsonObject totalled(JsonObject sales, JsonObject cart) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonElement item : cart.getAsJsonArray("items")) {
            subTotal = subTotal.add(item.getAsJsonObject().get("salePrice").getAsBigDecimal());
        }
        if (cart.has("cartPackage")) {
            JsonObject pricing = cart.getAsJsonObject("cartPackage").getAsJsonObject("pricing");
            boolean contract = cart.getAsJsonObject("cartPackage").get("hasContract").getAsBoolean();
            subTotal = subTotal.add(pricing.get(contract ? "autopayPrice" : "discountPrice").getAsBigDecimal());
        }
        BigDecimal discountTotal = BigDecimal.ZERO;
        for (JsonElement element : cart.getAsJsonArray("discounts")) {
            JsonObject discount = element.getAsJsonObject();
            BigDecimal percent = find(sales.getAsJsonArray("promoCodes"), "code", discount.get("code").getAsString())
                    .get("percentOff").getAsBigDecimal();
            BigDecimal amount = money(subTotal.multiply(percent).movePointLeft(2));
            discount.addProperty("amount", amount);
            discountTotal = discountTotal.add(amount);
        }
        BigDecimal taxed = subTotal.subtract(discountTotal).max(BigDecimal.ZERO);
        BigDecimal tax = money(taxed.multiply(sales.get("taxRate").getAsBigDecimal()));
        cart.addProperty("subTotal", money(subTotal));
        cart.addProperty("discountTotal", discountTotal);
        cart.addProperty("taxTotal", tax);
        cart.addProperty("total", taxed.add(tax));
        return cart;
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_EVEN);
    }

    private static JsonObject empty() {
        JsonObject cart = new JsonObject();
        cart.addProperty("id", java.util.UUID.randomUUID().toString());
        cart.addProperty("state", "Open");
        cart.add("items", new JsonArray());
        cart.add("discounts", new JsonArray());
        return cart;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && value != null && field.getAsString().equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void remove(JsonArray items, String key, String value) {
        JsonObject found = find(items, key, value);
        if (found != null) {
            items.remove(found);
        }
    }
}
