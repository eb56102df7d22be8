package app.flows;

import R1.j_2;

import c2.l_2;

import d2.h_2;

import r0.a_2;

/**
 * Database migration steps; only variant 0 changes the schema.
 */
public final class DatabaseMigrations extends h_2 implements l_2 {
    public final int variant;

    /**
     * Shared instances; variant is final, so they hold no changing state.
     */
    public static final DatabaseMigrations CREATE_MIGRATION = new DatabaseMigrations(0);
    public static final DatabaseMigrations SECOND_MIGRATION = new DatabaseMigrations(1);

    @Override
    public final Object o(Object p1) {
        j_2 unit = j_2.a;
        // The outer and inner switches both test variant. Only variant 0 runs statements; any
        // other value returns unit without touching db.
        switch (this.variant)
        {
            case 0:
            {
                a_2 db = (a_2) p1;
                switch (variant)
                {
                    case 0:
                    {
                        // The attachments table and its index use IF NOT EXISTS, so a rerun leaves
                        // them as they are. Days is dropped and recreated, so its rows are lost
                        // every time.
                        db.q("CREATE TABLE IF NOT EXISTS attachments (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `description` TEXT)");
                        db.q("CREATE INDEX IF NOT EXISTS `attachment_event_id_idx` ON attachments (`event_id`)");
                        db.q("DROP TABLE IF EXISTS days");
                        db.q("CREATE TABLE IF NOT EXISTS days (`index` INTEGER NOT NULL, `date` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, PRIMARY KEY(`index`))");
                        return unit;
                    }

                    case 1:
                    default:
                        return unit;
                }
            }

            case 1:
            default:
            {
                a_2 db = (a_2) p1;
                switch (variant) {
                    case 0:
                        db.q("CREATE TABLE IF NOT EXISTS attachments (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `description` TEXT)");
                        db.q("CREATE INDEX IF NOT EXISTS `attachment_event_id_idx` ON attachments (`event_id`)");
                        db.q("DROP TABLE IF EXISTS days");
                        db.q("CREATE TABLE IF NOT EXISTS days (`index` INTEGER NOT NULL, `date` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, PRIMARY KEY(`index`))");
                        return unit;

                    case 1:
                    default:
                }
                return unit;
            }
        }
    }

    /**
     * Values other than 0 or 1 behave like 1 and change nothing.
     */
    public DatabaseMigrations(int i) {
        super(1);
        this.variant = i;
    }
}
