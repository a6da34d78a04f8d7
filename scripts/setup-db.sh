#!/usr/bin/env bash
# Installs MariaDB (the stand-in for MySQL on localhost:3306) when missing, starts it, loads the schema.
set -e
cd "$(dirname "$0")/.."
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql < src/main/resources/schema.sql
