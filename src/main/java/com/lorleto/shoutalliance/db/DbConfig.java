/*
 * Holds a single constant, the local database version number.
 */
package com.lorleto.shoutalliance.db;

public class DbConfig {

    // 数据库版本号每次更新数据库结构都需要 + 1
    public static final int DATABASE_VERSION = 1;
}
