package com.etebarian.meowbottomnavigaion.model.roster;

/**
 * Reply of getprofileimageforchat.
 */
public class RosterImageModel {
}
