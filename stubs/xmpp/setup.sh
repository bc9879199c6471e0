#!/bin/bash
# XMPP server for XmppUtil's test: Debian's prosody on 127.0.0.1:5222, domain 127.0.0.1, login by
# the old non-SASL iq:auth (what smack 3.2.1 does with SASL off), after STARTTLS with a self-signed
# certificate. Users xmpp1 and xmpp2, password 123456. Idempotent: installs prosody when missing,
# makes the certificate once, starts prosody (as user prosody) only when nothing listens on 5222. Run as root:
#   bash stubs/xmpp/setup.sh
set -e
D=/tmp/xmpp-prosody
command -v prosody >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody lua-sec >/dev/null; }
mkdir -p $D/data
[ -f $D/host.key ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 -keyout $D/host.key -out $D/host.crt 2>/dev/null
cat > $D/prosody.cfg.lua <<CFG
pidfile = "$D/prosody.pid"
data_path = "$D/data"
log = { info = "$D/prosody.log" }
certificates = "$D"
modules_enabled = { "roster"; "disco"; "tls"; "legacyauth"; "posix" }
modules_disabled = { "s2s" }
authentication = "internal_plain"
c2s_interfaces = { "127.0.0.1" }
VirtualHost "127.0.0.1"
	ssl = { key = "$D/host.key"; certificate = "$D/host.crt" }
CFG
chown -R prosody:prosody $D
for u in xmpp1 xmpp2; do prosodyctl --config $D/prosody.cfg.lua register $u 127.0.0.1 123456; done
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
up || runuser -u prosody -- prosody -D --config $D/prosody.cfg.lua </dev/null >/dev/null 2>&1
for i in $(seq 50); do up && exit 0; sleep 0.2; done
echo "prosody did not start, see $D/prosody.log" >&2; exit 1
