#!/usr/bin/env bash
# Starts the local PostgreSQL 15 server for XAM and (re)creates database xam.
#
# - The server runs as OS user postgres (PostgreSQL refuses to run as root), data dir
#   /tmp/xam-pgdata (initdb on first use), port 5433 (Debian's own cluster keeps 5432), listening
#   on localhost only, socket in /tmp.
#   A server already running on that data dir is left running.
# - Role xam (password xam, login) is created if missing; database xam is dropped (closing open
#   connections) and created again, owned by xam, with search_path "$user", public, oracle so
#   orafce's nvl and decode are found unqualified.
# - Loaded in this order, each with ON_ERROR_STOP: the orafce extension (as postgres), then as xam
#   stubs/sql/kp_util.sql, 001_nl/src/main/sql/schema.sql, 001_nl/src/main/sql/transactions.sql
#   and 001_nl/src/main/sql/sample-data.sql.
set -euo pipefail
cd "$(dirname "$0")/.."

PGBIN=/usr/lib/postgresql/15/bin
PGDATA=/tmp/xam-pgdata

# runs a command as OS user postgres
as_pg() {
  if [ "$(id -un)" = postgres ]; then "$@"; else runuser -u postgres -- "$@"; fi
}

if [ ! -f "$PGDATA/PG_VERSION" ]; then
  install -d -o postgres -g postgres -m 700 "$PGDATA"
  as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres -E UTF8 --locale=C \
    --auth-local=peer --auth-host=scram-sha-256 >/dev/null
fi

if ! as_pg "$PGBIN/pg_ctl" status -D "$PGDATA" >/dev/null; then
  as_pg "$PGBIN/pg_ctl" start -w -D "$PGDATA" -l "$PGDATA/server.log" \
    -o "-c listen_addresses=localhost -c port=5433 -c unix_socket_directories=/tmp" >/dev/null
fi

as_pg psql -h /tmp -p 5433 -U postgres -d postgres -q -v ON_ERROR_STOP=1 <<'SQL'
SET client_min_messages = warning;
DO $$
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'xam') THEN
    CREATE ROLE xam LOGIN PASSWORD 'xam';
  END IF;
END $$;
DROP DATABASE IF EXISTS xam WITH (FORCE);
CREATE DATABASE xam OWNER xam;
ALTER DATABASE xam SET search_path = "$user", public, oracle;
\c xam
CREATE EXTENSION orafce;
SQL

load() {
  echo "Loading $1"
  PGPASSWORD=xam psql -h localhost -p 5433 -U xam -d xam -q -v ON_ERROR_STOP=1 -f "$1"
}

load stubs/sql/kp_util.sql
load 001_nl/src/main/sql/schema.sql
load 001_nl/src/main/sql/transactions.sql
load 001_nl/src/main/sql/sample-data.sql
