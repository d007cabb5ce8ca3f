package com.etebarian.meowbottomnavigaion.model.set_language;

/**
 * Reply of set_language.
 */
public class ResponseSetLanguage {
}
