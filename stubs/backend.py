#!/usr/bin/env python3
"""Stand-in for the app's backend (backend.example), which can't be had here.

Serves the operator list (.../load-opr) from operators.json and the operators' logos
(.../opr-img/<imgid>.png) from opr-img/, both in the data folder; 404 to anything else.
The app reaches it as its HTTP proxy, so a request's path may be the whole URL.
Usage: backend.py [port, default 8765] [data folder, default this file's folder]
"""
import os, sys
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.dirname(os.path.abspath(__file__))


class Backend(BaseHTTPRequestHandler):
    def do_GET(self):
        path = urlsplit(self.path).path
        if path.endswith('/load-opr'):
            self.send_file('operators.json', 'application/json')
        elif '/opr-img/' in path:
            self.send_file(os.path.join('opr-img', os.path.basename(path)), 'image/png')
        else:
            self.send_error(404)

    def send_file(self, name, kind):
        try:
            with open(os.path.join(DATA, name), 'rb') as f:
                body = f.read()
        except OSError:
            return self.send_error(404)
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(('localhost', PORT), Backend)
print('backend stand-in on port', PORT, flush=True)
server.serve_forever()
