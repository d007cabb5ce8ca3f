/*
 * Declares an empty public class with no fields or methods.
 */
package com.etebarian.meowbottomnavigaion;

public class DataBindingInfo {
}
