# Stand-in for the home API server, which can't be had: serves the FLT exam lists of home_api.json by id.
import argparse, json, os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "home_api.json")) as f:
    EXAMS = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/flt_exam_list":
            self.send_error(404)
            return
        exam_id = parse_qs(url.query).get("id", [""])[0]
        body = json.dumps(EXAMS.get(exam_id, [])).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


parser = argparse.ArgumentParser()
parser.add_argument("--port", type=int, default=8080)
HTTPServer(("localhost", parser.parse_args().port), Handler).serve_forever()
