/*
 * Five file kinds, plus a lookup from an ordinal number back to the constant.
 */
package com.nordavel.glmusic.entity;

public enum FileType {
    image,audio,video,document,other;

    public static FileType getFileTypeByOrdinal(int ordinal)
    {
        for(FileType type:FileType.values())
        {
            if(type.ordinal() == ordinal)
                return type;
        }
        // Any ordinal outside 0..4, such as -1 or 7, yields image, the same result as 0.
        return FileType.image;
    }
}
