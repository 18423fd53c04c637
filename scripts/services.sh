#!/usr/bin/env bash
# Installs from Debian's packages where missing, starts on this machine and loads the services
# that the gateway uses: MariaDB (database f3 with the schema and the seed of src/main/resources/db)
# and Redis with a password plus a Sentinel watching the master "mymaster".
# The settings match src/main/resources/f3.properties. Run it again to reload the seed.
set -eu
root=$(cd "$(dirname "$0")/.." && pwd)
run=${F3_RUN_DIR:-/tmp/f3-services}
redis_password=f3redis
sudo=""
[ "$(id -u)" = 0 ] || sudo=sudo

missing=""
command -v mariadbd >/dev/null 2>&1 || missing="$missing mariadb-server mariadb-client"
command -v redis-server >/dev/null 2>&1 || missing="$missing redis-server"
command -v redis-sentinel >/dev/null 2>&1 || missing="$missing redis-sentinel"
if [ -n "$missing" ]; then
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq $missing >/dev/null
fi
mkdir -p "$run"

wait_for() { # command, what
  for _ in $(seq 1 60); do eval "$1" >/dev/null 2>&1 && return 0; sleep 0.5; done
  echo "services: $2 did not start" >&2; exit 1
}

# MariaDB
if ! $sudo mysqladmin ping >/dev/null 2>&1; then
  $sudo mkdir -p /run/mysqld && $sudo chown mysql:mysql /run/mysqld
  $sudo sh -c "nohup mysqld_safe --user=mysql >'$run/mariadb.log' 2>&1 &"
  wait_for "$sudo mysqladmin ping" MariaDB
fi
{
  echo "DROP DATABASE IF EXISTS f3; CREATE DATABASE f3 DEFAULT CHARACTER SET utf8mb4;"
  echo "CREATE USER IF NOT EXISTS 'f3'@'localhost' IDENTIFIED BY 'f3'; CREATE USER IF NOT EXISTS 'f3'@'%' IDENTIFIED BY 'f3';"
  echo "GRANT ALL ON f3.* TO 'f3'@'localhost'; GRANT ALL ON f3.* TO 'f3'@'%'; USE f3;"
  cat "$root/src/main/resources/db/schema.sql" "$root/src/main/resources/db/seed.sql"
} | $sudo mysql --default-character-set=utf8mb4

# Redis master with a password, then the Sentinel that watches it
if ! redis-cli -a "$redis_password" --no-auth-warning ping 2>/dev/null | grep -q PONG; then
  redis-server --port 6379 --bind 127.0.0.1 --requirepass "$redis_password" --masterauth "$redis_password" \
    --daemonize yes --dir "$run" --logfile "$run/redis.log"
  wait_for "redis-cli -a $redis_password --no-auth-warning ping | grep -q PONG" Redis
fi
if ! redis-cli -p 26379 ping 2>/dev/null | grep -q PONG; then
  cat > "$run/sentinel.conf" <<CONF
port 26379
bind 127.0.0.1
daemonize yes
dir $run
logfile $run/sentinel.log
sentinel monitor mymaster 127.0.0.1 6379 1
sentinel auth-pass mymaster $redis_password
CONF
  redis-sentinel "$run/sentinel.conf"
  wait_for "redis-cli -p 26379 sentinel get-master-addr-by-name mymaster | grep -q 6379" Sentinel
fi
echo "services: MariaDB (f3) on 3306, Redis on 6379, Sentinel (mymaster) on 26379"
