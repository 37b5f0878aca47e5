/*
 * Four event kinds; ordinals follow declaration order, from zero.
 */
package com.nordavel.glmusic.entity;

public enum EventType
{
    createConversation,deleteConversation,draft,addFriend
}
