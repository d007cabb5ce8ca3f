package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

/**
 * Reply of likeYouUsers read for the card stack.
 */
public class CardFavoriteResp {
}
