/*
 * Declares an empty class with no members, adding no behavior.
 */
package com.BelvoNix.Blosics.Free;

public class MyRMListener {
}
