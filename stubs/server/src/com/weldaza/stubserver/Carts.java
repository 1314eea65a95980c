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
 * The carts of the callers (by their bearer token): items and a package from the site's catalog (a contract package
 * must carry the buyer's signature to be checked out), promo-code discounts
 * from the seed's "promoCodes" (percent off the subtotal), tax at the seed's "taxRate" on what is left, and the totals.
 * An unknown item, package or code gives 404.
 */
final class Carts {
    private final Map<String, JsonObject> carts = new HashMap<>();

    /** The answer to a cart or payment-method request at path sites/{siteId}/...; null when what it names does not exist. */
    JsonObject answer(JsonObject sales, String caller, JsonArray wallet, String[] path, Map<String, String> query, Map<String, String> form,
            Integer user, JsonArray passes) {
        String key = path[1] + " " + caller;
        JsonObject cart = carts.computeIfAbsent(key, k -> empty());
        String action = String.join("/", java.util.Arrays.copyOfRange(path, 2, path.length));
        switch (action) {
            case "cart":
                advance(sales, cart, caller, user, passes);
                break;
            case "cart/payments":
                pay(sales, cart, form, wallet);
                break;
            case "cart/checkout":
                if (!cart.has("isPaid") || !cart.get("isPaid").getAsBoolean()) {
                    throw new IllegalStateException("cart_not_paid");
                }
                if (cart.has("cartPackage") && cart.getAsJsonObject("cartPackage").get("hasContract").getAsBoolean()
                        && !cart.getAsJsonObject("cartPackage").has("signature")) {
                    throw new IllegalStateException("contract_not_signed");
                }
                cart.addProperty("state", "OrderCreated");
                cart.addProperty("pollsLeft", 1);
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
                found = found.deepCopy();
                if (form.get("signature") != null) {
                    found.addProperty("signature", form.get("signature"));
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
     * Takes the payments ("type:uniqueIdentifier" = amount): a gift card or account balance pays from its balance in the caller's
     * wallet; a card goes to the card processor stand-in, which declines every card unless the seed's "cardProcessor"
     * is "paid" (which only a test sets), and a saved card must not have expired. The payments must cover the total;
     * balances are drawn only when every payment is taken.
     */
    private static void pay(JsonObject sales, JsonObject cart, Map<String, String> form, JsonArray wallet) {
        BigDecimal offered = BigDecimal.ZERO;
        String error = null;
        Map<JsonObject, BigDecimal> draws = new HashMap<>();
        for (Map.Entry<String, String> payment : form.entrySet()) {
            String[] method = payment.getKey().split(":", 2);
            BigDecimal amount = new BigDecimal(payment.getValue());
            offered = offered.add(amount);
            JsonObject saved = find(wallet, "uniqueIdentifier", method[1]);
            if (method[0].equals("GiftCard") || method[0].equals("Account")) {
                if (saved == null || saved.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
                    error = "Not enough balance";
                } else {
                    draws.put(saved, amount);
                }
            } else if (!method[0].equals("CreditCard")) {
                error = "Payment method not accepted";
            } else if (saved != null && java.time.YearMonth.from(java.time.LocalDate.parse(saved.get("expirationDate").getAsString()))
                    .isBefore(java.time.YearMonth.now())) {
                error = "Card expired";
            } else if (!sales.get("cardProcessor").getAsString().equals("paid")) {
                error = "Card declined";
            }
        }
        if (error == null && offered.compareTo(totalled(sales, cart).get("total").getAsBigDecimal()) < 0) {
            error = "The payments do not cover the total";
        }
        cart.addProperty("isPaid", error == null);
        if (error == null) {
            cart.remove("paymentError");
            draws.forEach((saved, amount) -> saved.addProperty("balance", saved.get("balance").getAsBigDecimal().subtract(amount)));
        } else {
            cart.addProperty("paymentError", error);
        }
    }

    /**
     * A checked-out order is being made for one more look, then it is finalized as a sale of the caller, whose passes
     * gain what it sold; it fails when the catalog no longer sells one of its items or its package.
     */
    private static void advance(JsonObject sales, JsonObject cart, String caller, Integer user, JsonArray passes) {
        if (cart.get("state").getAsString().equals("OrderCreated")) {
            int left = cart.get("pollsLeft").getAsInt();
            cart.addProperty("pollsLeft", left - 1);
            if (left == 0) {
                boolean sold = true;
                for (JsonElement item : cart.getAsJsonArray("items")) {
                    sold &= find(sales.getAsJsonArray("catalog"), "id", item.getAsJsonObject().get("id").getAsString()) != null;
                }
                if (cart.has("cartPackage")) {
                    sold &= find(sales.getAsJsonArray("catalog"), "id", cart.getAsJsonObject("cartPackage").get("id").getAsString()) != null;
                }
                cart.addProperty("state", sold ? "Finalized" : "Failed");
                if (sold) {
                    JsonObject sale = new JsonObject();
                    sale.addProperty("caller", caller);
                    sale.add("cart", cart.deepCopy());
                    sales.getAsJsonArray("completedSales").add(sale);
                    for (JsonElement item : cart.getAsJsonArray("items")) {
                        if (user != null) {
                            passes.add(pass(item.getAsJsonObject(), user, passes));
                        }
                    }
                    if (cart.has("cartPackage") && user != null) {
                        passes.add(pass(cart.getAsJsonObject("cartPackage"), user, passes));
                    }
                }
            }
        }
    }

    /** The user's new pass for a sold item or package at its site: from today for its months (a year unless it says), its sessions. */
    private static JsonObject pass(JsonObject sold, Integer user, JsonArray passes) {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject pass = new JsonObject();
        pass.addProperty("id", passes.size() + 1);
        pass.addProperty("userId", user);
        pass.add("siteId", sold.get("siteId"));
        pass.addProperty("name", sold.get("name").getAsString());
        pass.addProperty("programType", sold.has("programType") ? sold.get("programType").getAsString() : "Class");
        pass.addProperty("activatedDate", today.toString());
        pass.addProperty("expirationDate", today.plusMonths(sold.has("durationMonths") ? sold.get("durationMonths").getAsInt() : 12).toString());
        pass.addProperty("limit", sold.has("sessionCount") ? sold.get("sessionCount").getAsInt() : 0);
        pass.addProperty("usedCount", 0);
        return pass;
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
        method.addProperty("uniqueIdentifier", promo.get("code").getAsString());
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
