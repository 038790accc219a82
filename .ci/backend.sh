#!/bin/bash
# Stand-in for the app's backend app/sqlN.php: starts MariaDB, loads stubs/appbackend/schema.sql, then builds and
# starts stubs/appbackend/SqlServer.java on $BACKEND_PORT (default 8088). Idempotent; run as root from the project root.
set -euo pipefail
PORT=${BACKEND_PORT:-8088}
up() { (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; }
ping() { mariadb-admin ping --silent >/dev/null 2>&1; }
if ! ping; then
  service mariadb start >/dev/null 2>&1 || { mkdir -p /run/mysqld; chown mysql: /run/mysqld; nohup mysqld_safe </dev/null >/dev/null 2>&1 & }
  for _ in $(seq 30); do ping && break; sleep 1; done
  ping || { echo "MariaDB did not start" >&2; exit 1; }
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS poi; CREATE USER IF NOT EXISTS 'poi'@'localhost' IDENTIFIED BY 'poi';
  GRANT ALL ON poi.* TO 'poi'@'localhost';"
mariadb poi < stubs/appbackend/schema.sql
if ! up; then
  mkdir -p target/backend
  [ -s target/backend-cp.txt ] || mvn -q dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/backend-cp.txt
  javac -d target/backend stubs/appbackend/*.java
  nohup java -Dbackend.port="$PORT" -cp "target/backend:$(cat target/backend-cp.txt)" appbackend.SqlServer \
    </dev/null >>target/backend.log 2>&1 &
  for _ in $(seq 30); do up && break; sleep 1; done
  up || { echo "backend did not start, see target/backend.log" >&2; exit 1; }
fi
echo "backend on port $PORT"
