-- Prosody on 127.0.0.1:5222 for the availability job's test; .ci/run starts it.
pidfile = "/tmp/influx-prosody/prosody.pid"
data_path = "/tmp/influx-prosody/data"
certificates = "/tmp/influx-prosody"
log = { info = "/tmp/influx-prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
modules_enabled = { "roster"; "saslauth"; "disco"; "ping" }
modules_disabled = { "s2s" }
VirtualHost "localhost"
