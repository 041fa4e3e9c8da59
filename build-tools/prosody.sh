#!/usr/bin/env bash
# Starts Debian's prosody on 127.0.0.1:5222 with .ci/prosody.cfg.lua, and registers the XMPP user
# of the availability job's test (driver42@localhost). Does nothing more when it already runs.
set -euo pipefail
cfg="$(cd "$(dirname "$0")/.." && pwd)/.ci/prosody.cfg.lua"
mkdir -p /tmp/influx-prosody/data
chown -R prosody:prosody /tmp/influx-prosody
prosodyctl --config "$cfg" register driver42 localhost secret42
pid=$(cat /tmp/influx-prosody/prosody.pid 2>/dev/null || true)
if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
    exit 0
fi
# A system prosody started by the package would hold the port with its own settings.
invoke-rc.d prosody stop >/dev/null 2>&1 || true
setsid runuser -u prosody -- prosody --config "$cfg" >/dev/null 2>&1 < /dev/null &
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
    sleep 0.2
done
echo "prosody did not start; see /tmp/influx-prosody/prosody.log" >&2
exit 1
