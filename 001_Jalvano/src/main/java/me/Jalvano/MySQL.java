/*
 * Empty class; Main only creates one on enable and stores it.
 */
package me.Jalvano;

public class MySQL {

}
