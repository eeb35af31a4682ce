package com.zenranix.jiakao.android.jupiter.subject;

/**
 * 用户学车走到了哪个科目
 */
public enum SubjectStatus {
    kemu1, kemu2, kemu3, kemu4
}
