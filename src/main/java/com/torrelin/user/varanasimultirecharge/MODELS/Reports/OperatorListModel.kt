/*
 * Holds one operator entry parsed from the operator list JSON.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

data class OperatorListModel(val operator: String, val status: String, val imgid: String, val category: String)
