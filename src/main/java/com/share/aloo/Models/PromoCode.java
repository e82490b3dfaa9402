/*
 * Declares a model type with no fields or methods of its own.
 */
package com.share.aloo.Models;

public class PromoCode {
}
