package com.etebarian.meowbottomnavigaion.model;

/**
 * One country of the phone verification screen's country list.
 */
public class CountryName {
}
