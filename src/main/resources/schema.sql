-- The databases, tables and accounts that DB and MyIO use; safe to load more than once.
CREATE DATABASE IF NOT EXISTS spider_db;
CREATE TABLE IF NOT EXISTS spider_db.md5 (articleTitleMD5 VARCHAR(64));

CREATE DATABASE IF NOT EXISTS SQLDB_Laptop_Main;
CREATE TABLE IF NOT EXISTS SQLDB_Laptop_Main.deyisupport (
  bigPlate VARCHAR(255), smallPlate VARCHAR(255), articleTitle VARCHAR(1024), nextPageUrl VARCHAR(2048),
  articleauthor VARCHAR(255), articleTime VARCHAR(64), articlelevel VARCHAR(64), articleContent LONGTEXT,
  articleMD5 VARCHAR(64)
);

-- root keeps its socket login, so this file can be loaded again with the mysql client.
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('mysql_password');
CREATE USER IF NOT EXISTS 'db_user'@'localhost' IDENTIFIED BY 'db_password';
GRANT ALL PRIVILEGES ON SQLDB_Laptop_Main.* TO 'db_user'@'localhost';
