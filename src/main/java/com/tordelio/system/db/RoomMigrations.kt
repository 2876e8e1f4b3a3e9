/*
 * Upgrades an installed database from any schema version 4 through 20 to the current one, one
 * version at a time, by running raw SQL against it. Each step is an anonymous Migration. Apart
 * from the empty 5 to 6 step and the 6 to 7 step, which rebuilds product_model, every step only
 * adds tables or columns. Added NOT NULL columns carry a DEFAULT so rows already on the device get
 * a value, while added nullable columns stay null for those rows.
 */
package com.tordelio.system.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each entry moves the schema up one version, from 4 to 21; Room chains them in order, so every
 * step must leave the tables exactly as the entities at the next version declare them, or opening
 * fails schema validation. Raising the version in TordeLioDatabase needs a new entry here.
 */
internal val migrations: List<Migration> = listOf(
        object : Migration(4, 5) {
            // Carts already stored get created_date -1. SQLite rejects ADD COLUMN with NOT NULL
            // unless a non-null default is given, so the DEFAULT here is required.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE cart_model ADD COLUMN created_date INTEGER DEFAULT -1 NOT NULL")
            }
        },
        object : Migration(5, 6) {
            // Version 6 changes no schema, but this empty step must still exist. Without a 5 to 6
            // entry, Room finds no migration path for a database at version 5 and refuses to open
            // it.
            override fun migrate(database: SupportSQLiteDatabase) {
                // do nothing
            }
        },
        object : Migration(6, 7) {
            // Dropping the table throws away every stored product row. Rebuilding it sets the
            // primary key and collations, which SQLite's ALTER TABLE cannot change on an existing
            // table.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE product_model")
                // Room checks this shape against the product entity when opening, so names, types
                // and NOT NULL flags must match it exactly. LOCALIZED makes sorting on name and
                // brandName follow the device locale.
                database.execSQL("CREATE TABLE product_model (\n" +
                        "                                id INTEGER NOT NULL,\n" +
                        "                                name TEXT COLLATE LOCALIZED,\n" +
                        "                                imageUrl TEXT,\n" +
                        "                                province TEXT,\n" +
                        "                                is_deleted INTEGER,\n" +
                        "                                recommendation_percent REAL,\n" +
                        "                                tags TEXT NOT NULL,\n" +
                        "                                productCategory TEXT,\n" +
                        "                                barcodes TEXT,\n" +
                        "                                updatedDate TEXT,\n" +
                        "                                description TEXT,\n" +
                        "                                displayOrder INTEGER,\n" +
                        "                                brandImageUrl TEXT,\n" +
                        "                                city TEXT,\n" +
                        "                                brewer_name TEXT,\n" +
                        "                                code TEXT,\n" +
                        "                                is_mix_pack INTEGER,\n" +
                        "                                brandName TEXT COLLATE LOCALIZED,\n" +
                        "                                country TEXT,\n" +
                        "                                alcohol REAL,\n" +
                        "                                PRIMARY KEY (id));")
            }
        },
        object : Migration(7, 8) {
            // The primary key covers all three columns, so each offer, coupon type and store
            // combination is stored once. Deleting an offer or store removes its rows, and a
            // change to an offer's id or coupon_type is carried into them. SQLite requires
            // offer_model's (id, coupon_type) to be its key or a unique index.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE offer_merchants_join_model (\n" +
                        "                                                    offer_id INTEGER NOT NULL ,\n" +
                        "                                                    offer_coupon_type TEXT NOT NULL,\n" +
                        "                                                    merchant_id INTEGER NOT NULL,\n" +
                        "                                                    PRIMARY KEY (offer_id, offer_coupon_type, merchant_id),\n" +
                        "                                                    FOREIGN KEY (offer_id, offer_coupon_type) REFERENCES offer_model(id, coupon_type) ON DELETE CASCADE ON UPDATE CASCADE,\n" +
                        "                                                    FOREIGN KEY (merchant_id) REFERENCES store_model(id) ON DELETE CASCADE);")
                // Offers already stored become non-exclusive (0), and their merchant_ids stay
                // null.
                database.execSQL("ALTER TABLE offer_model ADD COLUMN is_exclusive INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE offer_model ADD COLUMN merchant_ids TEXT")
            }
        },
        // STREAK
        object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Because id INTEGER is declared with PRIMARY KEY (id), it becomes SQLite's rowid
                // alias. Inserting a null id therefore gets a new one assigned.
                database.execSQL("CREATE TABLE streak_model (\n" +
                        "                                                    id INTEGER,\n" +
                        "                                                    name TEXT NOT NULL,\n" +
                        "                                                    description TEXT NOT NULL,\n" +
                        "                                                    image_name TEXT NOT NULL,\n" +
                        "                                                    image_url TEXT NOT NULL,\n" +
                        "                                                    start_date TEXT NOT NULL,\n" +
                        "                                                    end_date TEXT,\n" +
                        "                                                    max_step INTEGER,\n" +
                        "                                                    nb_user_steps INTEGER,\n" +
                        "                                                    min_amount REAL,\n" +
                        "                                                    brand_id INTEGER,\n" +
                        "                                                    product_id INTEGER,\n" +
                        "                                                    banner_id INTEGER,\n" +
                        "                                                    merchant_id INTEGER,\n" +
                        "                                                    created_date TEXT,\n" +
                        "                                                    created_by TEXT,\n" +
                        "                                                    updated_date TEXT,\n" +
                        "                                                    updated_by TEXT,\n" +
                        "                                                    is_deleted INTEGER NOT NULL,\n" +
                        "                                                    display_order INTEGER,\n" +
                        "                                                    remaining_qty INTEGER NOT NULL,\n" +
                        "                                                    has_been_seen INTEGER NOT NULL,\n" +
                        "                                                    PRIMARY KEY (id));")
                // Deleting a reward or a streak also deletes the milestones that point to it,
                // through the two cascading foreign keys.
                database.execSQL("CREATE TABLE milestone_model (\n" +
                        "                                                    id INTEGER,\n" +
                        "                                                    name TEXT NOT NULL,\n" +
                        "                                                    description TEXT NOT NULL,\n" +
                        "                                                    location TEXT,\n" +
                        "                                                    remaining_qty INTEGER,\n" +
                        "                                                    is_unlocked INTEGER NOT NULL,\n" +
                        "                                                    is_redeemed INTEGER NOT NULL,\n" +
                        "                                                    live_time_stamp TEXT,\n" +
                        "                                                    reward_remainging_time INTEGER,\n" +
                        "                                                    nb_points INTEGER,\n" +
                        "                                                    nb_step INTEGER,\n" +
                        "                                                    rewardId INTEGER,\n" +
                        "                                                    streakDefinitionId INTEGER,\n" +
                        "                                                    image_url TEXT NOT NULL,\n" +
                        "                                                    code_image_url TEXT NOT NULL,\n" +
                        "                                                    created_date TEXT,\n" +
                        "                                                    created_by TEXT,\n" +
                        "                                                    updated_date TEXT,\n" +
                        "                                                    updated_by TEXT,\n" +
                        "                                                    is_deleted INTEGER NOT NULL,\n" +
                        "                                                    display_order INTEGER,\n" +
                        "                                                    PRIMARY KEY (id),\n" +
                        "                                                    FOREIGN KEY (rewardId) REFERENCES reward_model(id) ON DELETE CASCADE,\n" +
                        "                                                    FOREIGN KEY (streakDefinitionId) REFERENCES streak_model(id) ON DELETE CASCADE);")
                // The new link columns on advertisements and rewards are nullable, so existing
                // rows are simply left with no streak or milestone.
                database.execSQL("ALTER TABLE advertisement_model ADD COLUMN streak_definition_id INTEGER")
                database.execSQL("ALTER TABLE reward_model ADD COLUMN milestoneDefinitionId INTEGER")
                // Every reward already present gets reward_source 'Claimable'. If this column is
                // read through DbToRewardSource, this text must equal a REWARD_SOURCE constant
                // name exactly, or valueOf throws.
                database.execSQL("ALTER TABLE reward_model ADD COLUMN reward_source TEXT DEFAULT 'Claimable' NOT NULL")
            }
        },
        object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE streak_model ADD COLUMN banner_name TEXT")
            }
        },
        object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing streaks count as not notified (0). The default is needed because of NOT
                // NULL.
                database.execSQL("ALTER TABLE streak_model ADD COLUMN is_notification_sent INTEGER NOT NULL DEFAULT 0")
            }
        },
        object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE advertisement_model ADD COLUMN reward_id INTEGER")
            }
        },
        object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both store columns are nullable, so no default is needed and existing stores
                // read back null.
                database.execSQL("ALTER TABLE store_model ADD COLUMN more_information TEXT")
                database.execSQL("ALTER TABLE store_model ADD COLUMN more_information_image_url TEXT")
            }
        },
        object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The product
                // foreign key has no ON DELETE clause, so SQLite's NO ACTION applies rather than a
                // cascade.
                database.execSQL("CREATE TABLE cart_product (\n" +
                        "                                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                                product_id INTEGER NOT NULL,\n" +
                        "                                FOREIGN KEY (product_id) REFERENCES product_model(id));")
            }
        },
        object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Uses the same AUTOINCREMENT id scheme as cart_product. No foreign key ties a
                // receipt to a cart or product.
                database.execSQL("CREATE TABLE cart_receipt (\n" +
                        "                                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                                image_uri TEXT NOT NULL);")
            }
        },
        object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Keeps name, brewer and barcode as plain text with no link to product_model,
                // unlike cart_product.
                database.execSQL("CREATE TABLE cart_new_product (\n" +
                        "                                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                                name TEXT NOT NULL,\n" +
                        "                                brewer_name TEXT NOT NULL,\n" +
                        "                                barcode TEXT NOT NULL);")
            }
        },
        object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both counters are nullable and have no default, so users already stored read
                // back null rather than 0.
                database.execSQL("ALTER TABLE user_model ADD COLUMN golden_caps_confirmed INTEGER")
                database.execSQL("ALTER TABLE user_model ADD COLUMN golden_caps_pending INTEGER")
            }
        },
        object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing offers get is_liberty 0 here, and existing carts get the same in the
                // next step.
                database.execSQL("ALTER TABLE offer_model ADD COLUMN is_liberty INTEGER NOT NULL DEFAULT 0")
            }
        },
        object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE cart_model ADD COLUMN is_liberty INTEGER NOT NULL DEFAULT 0")
            }
        },
        object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable with no default, so rewards already stored have a null goldenCapsValue.
                database.execSQL("ALTER TABLE reward_model ADD COLUMN goldenCapsValue INTEGER")
            }
        },
        object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This is the last step, and its end version 21 must equal the version in
                // TordeLioDatabase's @Database annotation.
                database.execSQL("ALTER TABLE product_model ADD COLUMN brandID INTEGER")
            }
        }
)
