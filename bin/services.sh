#!/usr/bin/env bash
# 确保本机的 MariaDB（建库 sxpay_power）、Redis 与随行付替身 stubs/SxPayStub.java 在运行；缺少的服务用 apt-get 安装
set -euo pipefail
cd "$(dirname "$0")/.."

up() { (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_up() {
    for _ in $(seq 60); do up "$1" && return 0; sleep 1; done
    echo "127.0.0.1:$1 未启动" >&2
    return 1
}
install() { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q "$@"; }

if ! up 3306; then
    if [ ! -x /usr/sbin/mariadbd ]; then
        install mariadb-server
        fresh=1
    fi
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    wait_up 3306
    if [ -n "${fresh:-}" ]; then
        # 新装的 MariaDB：root 经 TCP 用空密码登录，同应用配置
        mariadb -uroot -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('') OR unix_socket"
    fi
fi
mariadb -h127.0.0.1 -uroot -e 'CREATE DATABASE IF NOT EXISTS sxpay_power DEFAULT CHARSET utf8mb4'

if ! up 6379; then
    command -v redis-server > /dev/null || install redis-server
    redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no
    wait_up 6379
fi

stub_port=$(sed -n 's/^port=//p' stubs/sxpay.properties)
if ! up "$stub_port"; then
    setsid nohup java stubs/SxPayStub.java > /tmp/sxpay-stub.log 2>&1 < /dev/null &
    wait_up "$stub_port"
fi
