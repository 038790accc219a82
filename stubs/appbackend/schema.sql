-- Stand-in for the app's backend app/sqlN.php: tables its queries use, with seed rows. Safe to load again.
CREATE TABLE IF NOT EXISTS devices (
  login VARCHAR(64) PRIMARY KEY, name VARCHAR(255), firstvisit DATETIME, lastvisit DATETIME,
  screen VARCHAR(64), lang VARCHAR(16), android VARCHAR(64), version INT,
  status VARCHAR(32) NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS version (type INT, version INT);
CREATE TABLE IF NOT EXISTS help (lang VARCHAR(16), text VARCHAR(255));
CREATE TABLE IF NOT EXISTS users_map (
  login VARCHAR(64) PRIMARY KEY, lat VARCHAR(32), lon VARCHAR(32), name VARCHAR(255), phone VARCHAR(64),
  date DATETIME, transport VARCHAR(64), marker VARCHAR(64), status VARCHAR(32) NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS points (
  id INT AUTO_INCREMENT PRIMARY KEY, type INT, lat VARCHAR(32), lon VARCHAR(32), name VARCHAR(255),
  description TEXT, login VARCHAR(64), date DATETIME, bad INT NOT NULL DEFAULT 0);
INSERT INTO version (type, version) SELECT 2, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM version);
INSERT INTO help (lang, text) SELECT l, 'help_text' FROM (SELECT 'ru' AS l UNION ALL SELECT 'en') t
  WHERE NOT EXISTS (SELECT 1 FROM help);
INSERT INTO points (id, type, lat, lon, name, description, login, date)
  SELECT 1, 1, '55.7520', '37.6175', 'Point one', 'Seed point', 'seed', NOW() FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM points)
  UNION ALL SELECT 2, 2, '55.7490', '37.6050', 'Point two', 'Seed point', 'seed', NOW() FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM points);
