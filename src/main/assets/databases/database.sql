-- Source of database.sqlite (SQLiteAssetHelper's asset), remade with:
--   rm -f database.sqlite && sqlite3 database.sqlite < database.sql
-- Song: id, shown name, file name in res/raw (read by position), category (1 iPhone, 2 Hot, 3 Classic).
CREATE TABLE Song (id INTEGER PRIMARY KEY, name TEXT, file_name TEXT, category INTEGER);
INSERT INTO Song VALUES (1, 'Opening', 'opening', 1);
INSERT INTO Song VALUES (2, 'Marimba', 'marimba', 1);
INSERT INTO Song VALUES (3, 'Xylophone', 'xylophone', 1);
INSERT INTO Song VALUES (4, 'Summer Hit', 'summer_hit', 2);
INSERT INTO Song VALUES (5, 'Dance Beat', 'dance_beat', 2);
INSERT INTO Song VALUES (6, 'Old Phone', 'old_phone', 3);
INSERT INTO Song VALUES (7, 'Bell Tower', 'bell_tower', 3);
