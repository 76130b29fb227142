#!/usr/bin/env bash
# 启动依赖的服务，然后构建并运行全部测试
set -euo pipefail
cd "$(dirname "$0")/.."
bin/services.sh
mvn -B verify
