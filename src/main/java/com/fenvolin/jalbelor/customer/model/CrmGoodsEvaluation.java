/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvolin.jalbelor.customer.model;

public class CrmGoodsEvaluation {
}
