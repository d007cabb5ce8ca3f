package com.etebarian.meowbottomnavigaion.model.roster;

/**
 * A user's roster on the chat server.
 */
public class RosterList {
}
