/*
 * Receives the string of a clicked item.
 */
package com.renterel.cuap.interfaces;

public interface IClickListener {
    void onItemClicked(String item);
}
