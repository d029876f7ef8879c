/*
 * Declares no methods or constants; implementing it adds no behaviour.
 */
package com.ralveza.caiwoapp.callback;

public interface RequestTag {
}
